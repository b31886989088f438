package com.dalreren.perftest

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.melvalor.drama.home.databinding.CoinCollectSuccessDialogBinding

/**
 * The dialog that tells how many coins a claim collected; a tap outside closes it.
 */
class CollectSuccessDialog(context: Context) : Dialog(context) {

    private val binding = CoinCollectSuccessDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
    }

    fun show(coin: Int) {
        binding.coinNumView.text = coin.toString()
        show()
    }
}
