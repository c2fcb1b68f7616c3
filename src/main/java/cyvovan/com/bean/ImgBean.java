/*
 * Response whose data is a single image address string, with code and message for the outcome.
 */
package cyvovan.com.bean;

import java.io.Serializable;

public class ImgBean implements Serializable{


    /**
     * code : 0
     * message : success
     * data : https://img.example/imgs-besome/2019/9/16/c16ac2a81db44ca4a3205bd32df4dc8c.jpg
     */

    public int code;
    public String message;
    public String data;
}
