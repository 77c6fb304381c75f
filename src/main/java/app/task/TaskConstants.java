/*
 * Holds one ViewFinder, created when the interface is initialized and implicitly static and final,
 * so every user shares that same instance.
 */
package app.task;

import util.ViewFinder;

public interface TaskConstants {

    ViewFinder SHARED_POOL = new ViewFinder();

}
