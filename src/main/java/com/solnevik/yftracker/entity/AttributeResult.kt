package com.solnevik.yftracker.entity

/**
 * The activation answer: code and message of the server's reply and the activation it holds.
 */
data class AttributeResult(val code: Int, val msg: String, val result: String?)
