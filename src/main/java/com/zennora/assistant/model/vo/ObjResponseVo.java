/*
 * Wraps a response as a success string, a message and a list of results of type T, set either
 * through the three-argument constructor or through chained setters.
 */
package com.zennora.assistant.model.vo;

import java.util.List;

public class ObjResponseVo<T> {
    private String success;
    private String msg;
    private List<T> result;

    public ObjResponseVo() {
    }

    public ObjResponseVo(String success, String msg, List<T> result) {
        this.success = success;
        this.msg = msg;
        this.result = result;
    }

    /**
     * Returns the raw type, so T is lost and assigning the result to ObjResponseVo<Foo> is an
     * unchecked conversion. The setters return the raw type too.
     */
    public static ObjResponseVo builder() {
        return new ObjResponseVo();
    }

    public String getSuccess() {
        return success;
    }

    public ObjResponseVo setSuccess(String success) {
        this.success = success;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public ObjResponseVo setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public List<T> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getResult.
     */
    public ObjResponseVo setResult(List<T> result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        // Prints only success and msg; the result list is left out.
        return "ObjResponseVo{" +
                "success='" + success + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    public ObjResponseVo build() {
        return this;
    }
}
