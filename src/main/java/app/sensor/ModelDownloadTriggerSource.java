package app.sensor;

/**
 * Exposes the flows of model download and cancel requests, and accepts each kind of request.
 */
public interface ModelDownloadTriggerSource {

    /**
     * Requests a model download.
     *
     * @param request the download request
     */
    public void requestDownload(ModelDownloadRequest request);

    /**
     * Returns the flow of cancel requests (model ids).
     *
     * @return the cancel request flow
     */
    public kotlinx.coroutines.flow.Flow getCancelRequests();

    /**
     * Returns the flow of download requests.
     *
     * @return the download request flow
     */
    public kotlinx.coroutines.flow.Flow getDownloadRequests();

    /**
     * Requests that the download of a model is cancelled.
     *
     * @param modelId the id of the model
     */
    public void requestCancel(int modelId);
}
