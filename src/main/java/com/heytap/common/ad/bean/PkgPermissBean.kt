package com.heytap.common.ad.bean

/**
 * The permissions an ad's app asks for, one entry a permission: its label and its description.
 */
class PkgPermissBean(val permissList: List<List<CharSequence>>)
