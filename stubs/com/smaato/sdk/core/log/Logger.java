// Stand-in for the Smaato SDK's logger interface (com.smaato.sdk.core.log): the project only
// passes it on.
package com.smaato.sdk.core.log;

public interface Logger {
}
