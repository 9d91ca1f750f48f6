/*
 * An empty final class with no fields, methods or constructors declared.
 */
package com.dornefen.khatabook;

public final class DornefenApp_ComponentTreeDeps {
}
