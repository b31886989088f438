/*
 * Empty ViewModel backing CSJDemoFragment; it holds no state.
 */
package com.melvalor.drama.mine.ui.settings

import androidx.lifecycle.ViewModel

class CSJDemoViewModel : ViewModel() {


}
