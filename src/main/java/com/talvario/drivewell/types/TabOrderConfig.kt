/*
 * Carries five parallel mutable lists for the main tabs, where index i of each list describes the
 * same tab.
 */
package com.talvario.drivewell.types

import java.util.ArrayList

data class TabOrderConfig(
    val titlesArrayList: ArrayList<String> = ArrayList(),
    val titleMMKeysArrayList: ArrayList<String> = ArrayList(),
    val iconsArrayList: ArrayList<Int> = ArrayList(),
    val selectedIconsArrayList: ArrayList<Int> = ArrayList(),
    val fragmentsArrayList: ArrayList<String> = ArrayList()
)
