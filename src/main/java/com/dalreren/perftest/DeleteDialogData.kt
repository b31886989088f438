package com.dalreren.perftest

/** The delete confirmation's texts: the same data as any confirm dialog's [DialogInfo]. */
typealias DeleteDialogData = DialogInfo
