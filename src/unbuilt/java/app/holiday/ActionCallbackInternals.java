/*
 * Wraps the target's traced component step in an Android trace section named by extra, and
 * dispatches fetch continuations by kind. Kind 1 starts a fetch with the stored parameters, and
 * kind 2 records a finished fetch's outcome in the fetch metadata. Any other kind handles the
 * result of a realtime connection attempt, then either starts a listener and resets backoff or
 * reports an error or schedules a retry.
 */
package app.holiday;

/**
 * Out for good: Firebase internals that the shrinker had merged into ActionCallback, kept word for
 * word: a traced component step and Remote Config's fetch and realtime connection continuations
 * (its fetch metadata, backoff and throttling). Remote Config is a stand-in here and nothing in
 * the app calls these. Not built.
 */
final class ActionCallbackInternals {

  @Override
  public Object runTraced(ItemConfig config)
    {
    try
      {
      Trace.beginSection((String) extra);
      return ((Dispatcher) target).step.runTraced(config);
      }
    finally
      {
      // Ending the section in finally keeps begin and end paired on this thread even when the step
      // throws.
      Trace.endSection();
      }
    }

  @Override
  public Object execute(TaskResult task)
    {
    switch (kind)
      {
      case 1:
        {
        HashMap parameters = (HashMap) extra;
        return ((FetchHandler) target).fetch(task, 0L, parameters);
        }
      case 2:
        {
        handleFetchResult(task);
        return task;
        }
      default:
        {
        ConnectionHandler handler = (ConnectionHandler) target;
        TaskResult connectionTask = (TaskResult) extra;
        HttpURLConnection connection = null;
        Integer responseCode = null;
        try
          {
          // A failed connection task becomes an IOException that the catch below swallows;
          // responseCode then stays null, which the finally block treats as retryable.
          if (!connectionTask.isSuccessful())
            {
            throw new IOException(connectionTask.getException());
            }
          handler.setInProgress(true);
          connection = (HttpURLConnection) connectionTask.getResult();
          responseCode = connection.getResponseCode();
          if (responseCode == HttpURLConnection.HTTP_OK)
            {
            synchronized (handler)
              {
              // The state is changed while holding the handler's monitor, so other synchronized
              // code on the handler sees it consistently.
              handler.state = 8;
              }
            handler.fetchMetadata.updateBackoff(0, FetchMetadata.NO_BACKOFF);
            handler.createListener(connection).start();
            }
          }
        catch (IOException e)
          {
          // Handled below: the connection is retried or the status is reported.
          }
        finally
          {
          ConnectionHandler.closeConnection(connection);
          handler.setInProgress(false);
          // A null code means no response was read, for example when the connection task failed,
          // so it counts as retryable.
          boolean retryable = responseCode == null || ConnectionHandler.isRetryableStatus(responseCode);
          if (retryable)
            {
            handler.recordFailure(new Date(System.currentTimeMillis()));
            }
          // responseCode is non-null here because a null code counts as retryable; a 200 response
          // or a retryable code goes to scheduleRetry instead.
          if (!retryable && responseCode != HttpURLConnection.HTTP_OK)
            {
            String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                responseCode);
            // For 403 the message comes from the server's error stream; connection is non-null
            // here because a response code was read from it.
            String errorMessage = responseCode == 403 ? ConnectionHandler.readErrorMessage(connection.getErrorStream()) : message;
            new ServerException(responseCode, 0, errorMessage);
            handler.propagateError();
            }
          else
            {
            handler.scheduleRetry();
            }
          }
        return TaskResults.forResult(null);
        }
      }
    }

  private Object handleFetchResult(TaskResult task)
    {
    FetchHandler importer = (FetchHandler) target;
    Date start = (Date) extra;
    if (task.isSuccessful())
      {
      FetchMetadata metadata = importer.metadata;
      synchronized (metadata.lock)
        {
        // The write happens under the metadata lock, with last_fetch_status set to -1 and the
        // fetch start time recorded.
        metadata.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", start.getTime()).apply();
        }
      }
    else
      {
      Exception e = task.getException();
      // A failed task with no exception changes no metadata; a throttling failure and any other
      // failure are recorded differently.
      if (e != null)
        {
        if (e instanceof ThrottledException == true)
          {
          importer.metadata.markThrottled();
          }
        else
          {
          importer.metadata.markFailed();
          }
        }
      }
    return task;
    }
}
