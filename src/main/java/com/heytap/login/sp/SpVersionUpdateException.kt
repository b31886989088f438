/*
 * Thrown when the stored preference version does not match.
 */
package com.heytap.login.sp

import java.io.IOException

class SpVersionUpdateException:IOException()
