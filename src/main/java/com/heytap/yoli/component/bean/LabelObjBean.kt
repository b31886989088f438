package com.heytap.yoli.component.bean

import java.io.Serializable

/** A label shown on an article card; Serializable like the article that carries it. */
class LabelObjBean : Serializable
