/*
 * Mutable status holder for one request, moving through CREATED, LOADING, SUCCESS or ERROR. Each
 * transition method overwrites all three fields and returns this, so the result can go straight
 * into setValue.
 */
package com.melbezo.pos.core.retrofit;

public class StateData<T> {

    public enum DataStatus { CREATED, SUCCESS, ERROR, LOADING }

    private DataStatus status;
    private T data;
    private Throwable error;

    public StateData() {
        this.status = DataStatus.CREATED;
        this.data = null;
        this.error = null;
    }

    public StateData<T> created() {
        this.status = DataStatus.CREATED;
        this.data = null;
        this.error = null;
        return this;
    }

    public StateData<T> loading() {
        this.status = StateData.DataStatus.LOADING;
        this.data = null;
        this.error = null;
        return this;
    }

    public StateData<T> success(T data) {
        this.status = StateData.DataStatus.SUCCESS;
        this.data = data;
        this.error = null;
        return this;
    }

    /**
     * ERROR is the only state that keeps both an error and data, for example a non-2000 RestResult
     * whose payload is still delivered.
     */
    public StateData<T> error(Throwable error, T  data) {
        this.status = StateData.DataStatus.ERROR;
        this.data = data;
        this.error = error;
        return this;
    }

    public DataStatus getStatus() {
        return status;
    }

    public T  getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
