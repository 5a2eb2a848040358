package apiclient;

import com.google.api.client.util.r_2;

/**
 * Declares no members of its own; all behaviour comes from r_2.
 */
public abstract class ApiClientBase
    extends r_2
{
}
