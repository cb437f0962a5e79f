/*
 * Gson type token fixing maps of maps whose values are lists of integer lists, so fromJson keeps
 * that nested type despite erasure.
 */
package com.calvotro.ibetter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

class NestedIntListMapTypeToken extends TypeToken<Map<String, Map<String, ArrayList<ArrayList<Integer>>>>> {
    public NestedIntListMapTypeToken() {
    }
}
