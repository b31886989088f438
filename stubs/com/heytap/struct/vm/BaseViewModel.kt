// Stand-in for the HeyTap struct library's view-model base (com.heytap.struct.vm), which no registry serves.
package com.heytap.struct.vm

import androidx.lifecycle.ViewModel

/** A plain view model; subclasses run their work in viewModelScope. */
open class BaseViewModel : ViewModel()
