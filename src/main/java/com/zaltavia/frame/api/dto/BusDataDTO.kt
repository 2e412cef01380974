/*
 * Wraps a payload under the busData key in JSON.
 */
package com.zaltavia.frame.api.dto

data class BusDataDTO<T>(val busData: T)
