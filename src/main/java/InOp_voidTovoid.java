/**
 * The remote interface of an input op of type void to void; the stub InOp_voidTovoid_impl_Stub
 * implements it.
 */
public interface InOp_voidTovoid
  extends Op_voidTovoid
{
}
