package net.belnora.merchant.db.model;

import android.content.ContentValues;

/**
 * 实体类的抽象基类
 *
 * @param <T> the type parameter
 */
public abstract class BaseModel<T> {

    /**
     * To content values content values.
     *
     * @return the content values
     */
    public abstract ContentValues toContentValues();

}
