// Stand-in for RxHttp (not served): a parser that knows the type it parses into.
package rxhttp.wrapper.parse

import java.lang.reflect.Type

abstract class TypeParser<T>(vararg val types: Type) : Parser<T>
