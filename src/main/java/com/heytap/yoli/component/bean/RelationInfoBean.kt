package com.heytap.yoli.component.bean

import java.io.Serializable

/** An item related to an article; Serializable like the article that carries it. */
class RelationInfoBean : Serializable
