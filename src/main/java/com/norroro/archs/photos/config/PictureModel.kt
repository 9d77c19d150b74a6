/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.norroro.archs.photos.config

class PictureModel
