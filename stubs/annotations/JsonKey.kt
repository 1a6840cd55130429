// Stand-in for the risk SDK's JsonKey annotation: the report key a DeviceInfo field is written under.
package annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonKey(val value: String)
