/*
 * Passes the given class straight to ClassWrapper and adds nothing.
 */
package com.calvotro.ibetter

class ClassReference(c: Class<*>) : ClassWrapper(c) {

}
