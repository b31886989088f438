/*
 * Checks a method found by reflection and packs it into a ConfigMethod: a config key plus one
 * parameter handler per parameter. create makes a Builder, and build first resolves the key and
 * its type against the controller's trace, then walks every parameter. Each parameter must carry
 * exactly one annotation that yields a handler. Default, QueryName, QueryMap and QueryLike are
 * handled here, and any other annotation is passed to the controller. Every failed check throws,
 * so build returns only for a method that passed all of them.
 */
package com.dalreren.perftest

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.anotation.Default
import com.oplus.nearx.cloudconfig.anotation.Key
import com.oplus.nearx.cloudconfig.anotation.QueryLike
import com.oplus.nearx.cloudconfig.anotation.QueryMap
import com.oplus.nearx.cloudconfig.anotation.QueryName
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The constructor is private, so instances come only from create. moduleId holds the resolved key,
 * and parameterHandlers keeps null slots when the generic parameter types could not be read.
 */
class ConfigMethod private constructor(
    val moduleId:String,
    val method:Method,
    val parameterHandlers:Array<ParameterHandler<Any>?>?
) {

    companion object FACTORY {
        fun create(
            ccfit: CloudConfigCtrl,
            method: Method
        ): ConfigMethod{
            val builder = Builder(
                ccfit,
                method
            )
            return builder.build()
        }
    }

    class Builder(private val cloudConfigCtrl: CloudConfigCtrl, private val method: Method) {

        private val methodAnnotations = method.annotations
        /**
         * If reading the generic types throws, an empty array is used, and parseParameterHandlers
         * then leaves every handler null instead of failing.
         */
        private val parameterTypes = try {
            method.genericParameterTypes
        }catch (e:Exception){
            emptyArray<Type>()
        }
        private val parameterAnnotations = method.parameterAnnotations
        private var parameterHandlers: Array<ParameterHandler<Any>?>? = null


        /**
         * The raw type must be a Map, its Map supertype must be parameterized, and the upper bound
         * of its key type must be exactly String. For example, Map<String, Int> passes, while a
         * raw Map or Map<Int, String> throws.
         */
        private fun parseMapParameter(p: Int, type: Type) {
            checkParameterType(p, type)

            val rawParameterType = ParameterUtils.getRawType(type)
            if (!Map::class.java.isAssignableFrom(rawParameterType)) {
                throw ParameterUtils.parameterError(
                    method, p,
                    "@QueryMap or @QueryLike parameter type must be Map."
                )
            }

            val mapType = TypeUtils2.getSupertype(
                type,
                rawParameterType,
                Map::class.java
            )
            if (mapType !is ParameterizedType) {
                throw ParameterUtils.parameterError(
                    method, p,
                    "Map must include generic types (e.g., Map<String, String>)"
                )
            }

            val keyType = ParameterUtils.getParameterUpperBound(0, mapType)
            if (String::class.java != keyType) {
                throw ParameterUtils.parameterError(
                    method, p,
                    "@QueryMap or @QueryLike keys must be of type String: $keyType"
                )
            }

        }

        /**
         * Returns the key and the nonull flag. A method-level Key sets the type to 0. Without one,
         * the key comes from the first element of the pair cloudConfigCtrl.H returns for the
         * declaring class, and the type from its second element.
         */
        private fun parseConfigKey():Pair<String,Boolean>{
            var nonull:Boolean = false
            var key = ""
            var configType:Int = -1
            methodAnnotations.forEach {
                annotation ->
                if (annotation is Key) {
                    if(!key.isNullOrBlank()){
                        ParameterUtils.methodError(method,"unsupport duplicate Key annotation")
                    }
                    // a method-level Key resets the type; it is not taken from the declaring class
                    configType = 0
                    nonull = annotation.nonull
                    key = annotation.configId
                }
            }
            if (key.isBlank()) {
                key = cloudConfigCtrl.H(method.declaringClass).first
            }
            if (key.isBlank()) {
                throw IllegalArgumentException("Key method annotation is required.")
            }
            val configTrace = cloudConfigCtrl.e0(key)
            if (configType==-1){
                configType = cloudConfigCtrl.H(method.declaringClass).second
            }
            // A trace type of 0 takes the resolved type when that type is positive. Otherwise it
            // is set to 1 and logged, so a method-level Key with an unset trace ends at 1. A
            // different nonzero trace type is only logged and never changed.
            val configTraceType = configTrace.configType
            when {
                configTraceType == 0 -> {
                    if (configType > 0) {
                        configTrace.configType = configType
                    }else{
                        configTrace.configType = 1
                        CloudLogger.logDebug(cloudConfigCtrl.E(), "MethodParams", "ConfigType类型未设置!....请检查Type类型参数设置! ")

                    }
                }
                configTraceType != configType -> CloudLogger.logDebug(cloudConfigCtrl.E(), "MethodParams", "@Config注解设置Type与Trace中的type类型不一致.ConfigTrace configType：$configTraceType  Config configType：$configType")
            }
            return key to nonull
        }

        /**
         * Every annotation on the parameter is tried, and exactly one may produce a handler.
         * Annotations that yield null are ignored, so a parameter carrying only such annotations
         * still fails with "No annotation found."
         */
        private fun parseParameterHandler(p:Int,parameterType:Type,annotations:Array<Annotation>?):ParameterHandler<Any>{
            var result:ParameterHandler<Any>? = null
            if (annotations == null || annotations.isEmpty()) {
                throw ParameterUtils.parameterError(
                    method, p, "No annotation found."
                )
            }
            for (annotation in annotations){
                val temp = parseAnnotationHandler(p,parameterType,annotations,annotation)
                if (temp != null){
                    if (result != null) {
                        throw ParameterUtils.parameterError(
                            method, p,
                            "Multiple annotations found, only one allowed."
                        )
                    }
                    result = temp
                }
            }
            if (result == null) {
                throw ParameterUtils.parameterError(
                    method, p, "No annotation found."
                )
            }
            return result
        }

        /**
         * Fills one slot per parameter and tracks the DefaultHandler. A second one throws, and
         * when nonull is set one is required.
         */
        private fun parseParameterHandlers(nonull:Boolean){
            val count = parameterAnnotations.size
            parameterHandlers = arrayOfNulls<ParameterHandler<Any>>(count)
            var defaultHandler:ParameterHandler<Any>? = null
            for (p in 0 until count){
                parameterHandlers?.let {
                    if (parameterTypes.isNotEmpty()) {
                        it[p] = parseParameterHandler(p, parameterTypes[p], parameterAnnotations[p])
                        if (it[p] is ParameterHandler.DefaultHandler){
                            if(defaultHandler != null){
                                throw ParameterUtils.methodError(method,"unspport duplicate default annotation")
                            }
                            defaultHandler = it[p]
                        }
                    }
                }
            }
            if (nonull && defaultHandler == null){
                throw ParameterUtils.methodError(method,"you must annotate at least one param with @Default if you want a default value")
            }
        }



        private fun parseAnnotationHandler(
            p: Int,
            type: Type,
            annotations: Array<Annotation>,
            annotation: Annotation
        ): ParameterHandler<Any>? {
            // Default and QueryName need a fully resolved type, and QueryMap and QueryLike also
            // need a String-keyed Map. Any other annotation is delegated, and a null result counts
            // as no handler in parseParameterHandler.
            when (annotation) {
                is Default -> {
                    checkParameterType(p, type)
                    return ParameterHandler.DefaultHandler(method, p)
                }

                is QueryName -> {
                    checkParameterType(p, type)
                    return ParameterHandler.QueryNameHandler(method, p, annotation.fieldName)
                }

                is QueryMap -> {
                    parseMapParameter(p, type)
                    return ParameterHandler.QueryMapHandler(method, p)
                }

                is QueryLike -> {
                    parseMapParameter(p, type)
                    return ParameterHandler.QueryLikeHandler(method, p)
                }
                else -> {
                    return cloudConfigCtrl.U(method, p, type, annotations, annotation)
                }

            }
        }

        /**
         * Throws when ParameterUtils.hasUnresolvableType reports the type as unresolvable, and
         * puts the offending type into the message.
         */
        private fun checkParameterType(p: Int, type: Type) {
            if (ParameterUtils.hasUnresolvableType(type)) {
                throw ParameterUtils.parameterError(
                    method, p,
                    "Parameter type must not include a type variable or wildcard: %s", type
                )
            }
        }

        /**
         * Key parsing runs first because it also updates the trace's type, and the nonull flag it
         * returns drives the Default check.
         */
        fun build():ConfigMethod {
            val pair = parseConfigKey()
            val key = pair.first
            parseParameterHandlers(pair.second)
            return ConfigMethod(key,method,parameterHandlers)
        }
    }
}
