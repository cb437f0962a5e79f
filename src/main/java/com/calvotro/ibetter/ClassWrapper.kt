package com.calvotro.ibetter

/**
 * Holds a Java Class; ClassReference passes its class here.
 */
open class ClassWrapper(val jClass: Class<*>)
