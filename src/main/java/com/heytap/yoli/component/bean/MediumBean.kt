package com.heytap.yoli.component.bean

import java.io.Serializable

/** The medium (publisher account) an article comes from; Serializable like the article that carries it. */
class MediumBean : Serializable
