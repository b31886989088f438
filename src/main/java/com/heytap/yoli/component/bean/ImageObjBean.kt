package com.heytap.yoli.component.bean

import java.io.Serializable

/** One image of an article; Serializable like the article that carries it. */
class ImageObjBean : Serializable
