package com.heytap.common.iinterface

/**
 * An HTTP call as network event listeners see it.
 */
interface ICall
