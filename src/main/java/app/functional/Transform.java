package app.functional;

public interface Transform {
    Object apply(Object value);
}
