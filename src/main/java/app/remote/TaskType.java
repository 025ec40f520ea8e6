package app.remote;

// the per-app flags that the tasks read
public enum TaskType {
    BOOLEAN_FLAG, STRING_FLAG, LONG_FLAG, INT_FLAG, DOUBLE_FLAG
}
