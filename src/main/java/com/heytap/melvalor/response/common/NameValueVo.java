/*
 * Serializable holder for one name string and one value string.
 */
package com.heytap.melvalor.response.common;

import java.io.Serializable;

public class NameValueVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String       name;

    private String       value;

}
