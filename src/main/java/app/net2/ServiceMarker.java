/*
 * Declares no members, so implementing it adds only a type to check for.
 */
package app.net2;

public interface ServiceMarker {
	
}
