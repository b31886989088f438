package com.melvalor.drama.mine.ui.settings.configcenter

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.heytap.config.serverconfig.UnifiedServerConfig
import com.heytap.mid_kit.common.base.BaseFlexibleActivity

/**
 * Developer page of the config center, opened from the environment page: every config the server
 * has sent, as "key = value". Tapping one sets its value on this device only (to try a switch
 * without a server change); the list is read again after each change.
 */
class ConfigCenterActivity : BaseFlexibleActivity() {

    private lateinit var listView: ListView
    private var keys: List<String> = emptyList()

    private val config: UnifiedServerConfig
        get() = UnifiedServerConfig.getLazyInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = ListView(this)
        setContentView(listView)
        listView.setOnItemClickListener { _, _, position, _ -> editConfig(keys[position]) }
        showConfigs()
    }

    private fun showConfigs() {
        keys = config.getConfigKeys().sorted()
        listView.adapter = ArrayAdapter(
            this, android.R.layout.simple_list_item_1, keys.map { "$it = ${config.getString(it, "")}" }
        )
    }

    private fun editConfig(key: String) {
        val input = EditText(this).apply { setText(config.getString(key, "")) }
        AlertDialog.Builder(this)
            .setTitle(key)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                config.setConfigValue(key, input.text.toString())
                showConfigs()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
