package com.dalreren.perftest

import java.lang.reflect.Method

/**
 * What a config method does with one of its arguments, chosen from the parameter's annotation
 * when ConfigMethod scans the method: the default value (@Default), one named query field
 * (@QueryName), a map of exact query fields (@QueryMap) or a map of fuzzy query fields
 * (@QueryLike).
 */
abstract class ParameterHandler<T>(val method: Method, val index: Int) {

    class DefaultHandler(method: Method, index: Int) : ParameterHandler<Any>(method, index)

    class QueryNameHandler(method: Method, index: Int, val fieldName: String) :
        ParameterHandler<Any>(method, index)

    class QueryMapHandler(method: Method, index: Int) : ParameterHandler<Any>(method, index)

    class QueryLikeHandler(method: Method, index: Int) : ParameterHandler<Any>(method, index)
}
