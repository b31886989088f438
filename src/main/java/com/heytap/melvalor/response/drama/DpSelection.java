/*
 * Serializable holder for a selection list plus a displayed flag, which starts at 0 rather than
 * null.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class DpSelection implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 是否已展示过精选栏标记
     */
    private Integer displayed = 0;
    
    /**
     * Left null until set; no empty list is created here.
     */
    private List<Selection> selections;
}
