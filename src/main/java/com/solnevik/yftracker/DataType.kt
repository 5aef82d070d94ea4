package com.solnevik.yftracker

/**
 * The #type of a log: a tracked event or a user-property operation.
 */
enum class DataType(val type: String) {
    TRACK("track"),
    USER_SET("user_set"),
    USER_SET_ONCE("user_setOnce"),
    USER_ADD("user_add")
}
