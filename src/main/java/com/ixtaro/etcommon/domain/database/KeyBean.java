package com.ixtaro.etcommon.domain.database;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * A dictionary entry (sex, nation, certificate type...) cached by keyType.
 */
public class KeyBean extends LitePalSupport implements Serializable {
    public String keyType;
    public String dictValue;
    public String dictDesc;
}
