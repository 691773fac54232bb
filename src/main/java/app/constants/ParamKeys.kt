/*
 * Key names for an id, a type and the previous page; setters are private.
 */
package app.constants

object ParamKeys {
    var paramsId: String = "PARAMS_ID"
        private set
    var paramsType: String = "PARAMS_TYPE"
        private set
    var previousPage: String = "PREVIOUS_PAGE"
        private set
}
