package apiclient;

import com.google.api.client.util.GenericData;

/**
 * Declares no members of its own; all behaviour comes from GenericData.
 */
public abstract class ApiClientBase
    extends GenericData
{
}
