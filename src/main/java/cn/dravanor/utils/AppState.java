/*
 * Holds one int of process-wide state in an eagerly created singleton; it reads 0 until something
 * calls setState.
 */
package cn.dravanor.utils;

/**
 * The process state the old screens read: -1 means the process was restored without its start-up
 * (those screens go back to the splash screen), 12 that memory was trimmed completely.
 */
public class AppState {
    private static final AppState instance = new AppState();
    private int state;

    public static AppState getInstance() {
        return instance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
