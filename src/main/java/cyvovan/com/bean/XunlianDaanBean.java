/*
 * Pairs one question id with the answer a student gave, both strings, and is Java-serializable.
 */
package cyvovan.com.bean;

import java.io.Serializable;

public class XunlianDaanBean implements Serializable {

    public XunlianDaanBean(String topicId, String studentAnswer) {
        this.topicId = topicId;
        this.studentAnswer = studentAnswer;
    }

    public String topicId;
    public String studentAnswer;
}
