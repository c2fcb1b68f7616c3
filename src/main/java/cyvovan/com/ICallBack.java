package cyvovan.com;

/**
 * Called back once an asynchronous step (e.g. App.getUser) has finished successfully.
 */
public interface ICallBack {
    void success();
}
