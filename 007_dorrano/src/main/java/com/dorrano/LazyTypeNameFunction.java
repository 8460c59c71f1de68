/*
 * Acts as a Scala Function1 over (slot name, slot tree) pairs. For each pair it normalizes the
 * tree's type and asks the differ to compare it with this function's fixed type, passing two
 * deferred names. Both deferred names are built by thunks that call back into the cachedTypeName
 * and cachedNameOf methods here. Each entry gets fresh holders and one fresh flag byte, so names
 * from one entry never reach the next.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyTypeNameFunction extends AbstractFunction1 implements Serializable {
  private final ApplyChecker2 differ;
  private final Trees.Apply applyTree;
  private final ConfigState context;
  private final ErrorReporter options;
  private final AtomicReference visited;
  private final Trees.Tree tree;
  private final Names.Name name;
  private final Types.Type type;

  public final void compareNamedTree(final Tuple2 entry) {
    // One bitmap shared by both lazy names: bit 1 for the bound type, bit 2 for the slot type.
    VolatileByteRef bitmap = VolatileByteRef.create((byte) 0);
    // A null entry throws MatchError, and a non-Tuple2 argument already fails with
    // ClassCastException in apply.
    if (entry != null) {
      String slotName = (String)entry._1();
      Trees.Tree slotTree = (Trees.Tree)entry._2();
      ObjectRef boundTypeName = ObjectRef.zero();
      ObjectRef slotTypeName = ObjectRef.zero();
      Types.Type slotType = this.differ.normalizeType(slotTree.tpe());
      String decodedName = this.name.decoded();
      Function0 boundNameThunk = new BoundTypeNameThunk(this, boundTypeName, bitmap);
      Function0 slotNameThunk = new TypeNameThunk(this, slotType, slotTypeName, bitmap);
      this.differ.compareTypes(this.type, slotType, false, true, this.tree, slotTree, decodedName, slotName, boundNameThunk, slotNameThunk, this.applyTree, this.context, this.options, this.visited);
      return;
    }
    throw new MatchError(entry);
  }

  @Override
  public final Object apply(final Object v1) {
    this.compareNamedTree((Tuple2)v1);
    return BoxedUnit.UNIT;
  }

  private final String computeTypeName(final ObjectRef nameRef, final VolatileByteRef bitmap) {
    // Both bits live in one byte, and this lock is the same one computeNameOf takes. Without it,
    // two concurrent OR updates could each write back a byte that lacks the other's bit.
    synchronized (this) {
      if ((bitmap.elem & 1) == 0) {
        nameRef.elem = this.differ.nameOf(this.type);
        // The name is stored before the bit is set. Because elem is volatile, a reader that sees
        // the bit also sees the name.
        bitmap.elem = (byte)(bitmap.elem | 1);
      }
    }
    return (String)nameRef.elem;
  }

  public final String cachedTypeName(final ObjectRef nameRef, final VolatileByteRef bitmap) {
    // The fast path reads the volatile bit without locking. For example, once the bound name is
    // computed the byte is 1, so 1 & 1 is nonzero and the stored string returns, while the slot
    // name still takes the locked path.
    return (bitmap.elem & 1) == 0 ? this.computeTypeName(nameRef, bitmap) : (String)nameRef.elem;
  }

  private final String computeNameOf(final Types.Type ty, final ObjectRef nameRef, final VolatileByteRef bitmap) {
    synchronized (this) {
      if ((bitmap.elem & 2) == 0) {
        nameRef.elem = this.differ.nameOf(ty);
        // Setting bit 2 leaves bit 1 intact, so a byte of 1 becomes 3.
        bitmap.elem = (byte)(bitmap.elem | 2);
      }
    }
    return (String)nameRef.elem;
  }

  public final String cachedNameOf(final Types.Type ty, final ObjectRef nameRef, final VolatileByteRef bitmap) {
    return (bitmap.elem & 2) == 0 ? this.computeNameOf(ty, nameRef, bitmap) : (String)nameRef.elem;
  }

  public LazyTypeNameFunction(final ApplyChecker2 differ, final Trees.Apply applyTree, final ConfigState context, final ErrorReporter options, final AtomicReference visited, final Trees.Tree tree, final Names.Name name, final Types.Type type) {
    super();
    this.differ = differ;
    this.applyTree = applyTree;
    this.context = context;
    this.options = options;
    this.visited = visited;
    this.tree = tree;
    this.name = name;
    this.type = type;
  }
}
