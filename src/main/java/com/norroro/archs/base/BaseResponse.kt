/*
 * Abstract base class with no members, which response classes extend.
 */
package com.norroro.archs.base

abstract class BaseResponse
