/*
 * Compares the numbers in the generated R classes of three packages with the int constants written
 * in the R$*.java sources that sit beside the app code. Each source file name gives the nested R
 * class to load, and every matching declaration must equal the generated field of the same name.
 * The total checked must exceed 1600, so an empty or unread folder cannot pass.
 */
package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/** aapt's R must give every name the number that the decompiled R$*.java copies hold. */
public class ResourceIdsTest {
    /**
     * Captures a field name and its hex or decimal value; array and non-int fields do not match,
     * so they are not checked.
     */
    private static final Pattern FIELD =
            Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");

    @Test
    public void generatedIdsEqualTheDecompiledOnes() throws Exception {
        int checked = 0;
        for (String pkg : new String[] {"ibetter", "clover_app", "clover_cloud"}) {
            File dir = new File("src/main/java/com/calvotro/" + pkg);
            // listFiles returns null for a missing folder, so the relative path only works with
            // the module folder as the working directory.
            for (File copy : dir.listFiles((d, n) -> n.startsWith("R$") && n.endsWith(".java"))) {
                // Strips the R$ prefix and the .java suffix, so that R$id.java gives id.
                String type = copy.getName().substring(2, copy.getName().length() - 5);
                Class<?> r = Class.forName("com.calvotro." + pkg + ".R$" + type);
                Matcher m = FIELD.matcher(new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
                while (m.find()) {
                    Field f = r.getField(m.group(1));
                    assertEquals(pkg + " " + type + "." + m.group(1),
                            (int) Long.decode(m.group(2)).longValue(), f.getInt(null));
                    checked++;
                }
            }
        }
        assertEquals(true, checked > 1600);
    }
}
