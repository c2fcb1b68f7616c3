/*
 * Response envelope holding a numeric code, a payload of type T and a message.
 */
package cyvovan.com.network;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {
    public int code;

    public T data;
    public String message;
}
