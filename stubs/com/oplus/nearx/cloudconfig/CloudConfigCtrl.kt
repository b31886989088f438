// Stand-in for the cloud-config SDK's controller (com.oplus.nearx.cloudconfig.CloudConfigCtrl), which
// no registry serves. Nothing is fetched: each config code's entities come from a local file named
// after the code, in configDir (default: the app's files directory, cloud_config/). The callers
// ask whether it runs in debug mode (then the test environment's settings apply), for a config's
// provider (R) and trace (e0), for the adapter of a method's return type (w: none), for the converter of a result type (x: by field name, from the
// stored entity's fields), for a service's declared config (H), for other parameter handlers (U:
// none) and for its log (E).
package com.oplus.nearx.cloudconfig

import android.content.Context
import com.dalreren.perftest.AppContextHolder
import com.dalreren.perftest.CloudLogger
import com.dalreren.perftest.ConfigProvider2
import com.dalreren.perftest.ConfigTrace
import com.dalreren.perftest.EntityAdapter
import com.dalreren.perftest.EntityConverter
import com.dalreren.perftest.ParameterHandler
import com.oplus.nearx.cloudconfig.anotation.Config
import com.oplus.nearx.cloudconfig.bean.CoreEntity
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class CloudConfigCtrl @JvmOverloads constructor(
    private val debuggable: Boolean = false,
    private val context: Context? = null,
    private val configDir: File? = null
) {
    private val logger = CloudLogger()
    private val providers = ConcurrentHashMap<String, ConfigProvider2<Any>>()
    private val traces = ConcurrentHashMap<String, ConfigTrace>()

    fun debuggable(): Boolean = debuggable

    /** The log of the cloud-config module. */
    fun E(): CloudLogger = logger

    /** The provider of a config code's entities, made on first use. */
    fun R(configCode: String, configType: Int): ConfigProvider2<Any> = providers.getOrPut(configCode) {
        val trace = e0(configCode)
        if (trace.configType == 0) {
            trace.configType = configType
        }
        ConfigProvider2.defaultFactory.create(appContext(), trace)
    }

    /** Where a config code stands (its trace), made on first use; its file is the code's file. */
    fun e0(configCode: String): ConfigTrace = traces.getOrPut(configCode) {
        val dir = configDir ?: File(appContext().filesDir, "cloud_config")
        ConfigTrace(DirConfig(dir), configCode).apply { path = File(dir, configCode).absolutePath }
    }

    /** The config code and type a service interface declares with @Config; ("", 0) without. */
    fun H(service: Class<*>): Pair<String, Int> {
        val config = service.getAnnotation(Config::class.java) ?: return "" to 0
        return config.configId to config.type
    }

    /**
     * The handler of a parameter annotation the config methods don't know themselves. This
     * stand-in knows no others: null, "not a handler annotation".
     */
    fun U(method: Method, index: Int, type: Type, annotations: Array<Annotation>, annotation: Annotation): ParameterHandler<Any>? =
        null

    /**
     * The adapter from a config method's result to its declared return type, from the adapter
     * factories the controller was built with. This stand-in is built with none, so no return
     * type has one: it refuses, as the SDK does for a type no factory takes.
     */
    fun w(returnType: Type, annotations: Array<Annotation>): EntityAdapter<*, *> =
        throw IllegalArgumentException("no entity adapter for $returnType")

    private fun appContext(): Context = context ?: AppContextHolder.getContext()
        ?: throw IllegalStateException("CloudConfigCtrl: no application context")

    /**
     * The converter from stored entities to the result type's entities: a new instance of the
     * entity class (it needs a no-argument constructor) whose fields take the stored fields of the
     * same name. Null when the stored entity already is of the result type or the class can't be
     * made.
     */
    fun <T> x(entityClass: Class<T>, type: Type): EntityConverter<T, Any>? {
        val target = elementClass(type) ?: return null
        if (target.isAssignableFrom(entityClass)) return null
        val constructor = try {
            target.getDeclaredConstructor().apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            return null
        }
        return object : EntityConverter<T, Any> {
            override fun convert(entity: T): Any? {
                val data = (entity as? CoreEntity)?.data ?: return null
                return try {
                    constructor.newInstance().also { fill(it, data) }
                } catch (e: ReflectiveOperationException) {
                    null
                }
            }
        }
    }

    private fun elementClass(type: Type): Class<*>? = when (type) {
        is ParameterizedType -> {
            val raw = type.rawType as? Class<*>
            if (raw != null && Collection::class.java.isAssignableFrom(raw)) {
                type.actualTypeArguments.firstOrNull()?.let { elementClass(it) }
            } else {
                raw
            }
        }
        is Class<*> -> type
        else -> null
    }

    private fun fill(target: Any, data: Map<String, String>) {
        var cls: Class<*>? = target.javaClass
        while (cls != null && cls != Any::class.java) {
            for (field in cls.declaredFields) {
                if (Modifier.isStatic(field.modifiers)) continue
                val text = data[field.name] ?: continue
                val value = parse(field, text) ?: continue
                field.isAccessible = true
                field.set(target, value)
            }
            cls = cls.superclass
        }
    }

    private fun parse(field: Field, text: String): Any? = when (field.type) {
        String::class.java -> text
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> text.toIntOrNull()
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> text.toLongOrNull()
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> text.toBooleanStrictOrNull()
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> text.toDoubleOrNull()
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> text.toFloatOrNull()
        else -> null
    }
}
