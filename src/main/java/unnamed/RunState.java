/*
 * Lists three run states: not run, cancelled and started.
 */
package unnamed;

public enum RunState {
  NOT_RUN,
  CANCELLED,
  STARTED  ;

}
