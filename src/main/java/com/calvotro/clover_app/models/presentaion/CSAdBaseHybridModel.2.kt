package com.calvotro.clover_app.models.presentaion

/**
 * Effect names are matched as exact strings, so renaming one breaks any stored or received config
 * using the old value.
 */
const val EFFECT_INTERPOLATING = "interpolating"
const val EFFECT_ROTATION = "rotation"
const val EFFECT_TRANSLATION = "translation"
