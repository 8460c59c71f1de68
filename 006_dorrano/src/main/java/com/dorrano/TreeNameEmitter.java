/*
 * Checks each (label, tree) pair it is applied to against one expected type: emit normalizes the
 * tree's type and hands both types, both trees, both names and the surrounding apply, context,
 * candidate and cache to ScalaTypeNamer.checkTypePair. The two type strings go over as thunks, so
 * typeToString runs only if checkTypePair evaluates them. nameOf and typeNameOf fill their cells
 * at most once per pair, locking on this emitter, and share one flag byte.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class TreeNameEmitter extends AbstractFunction1 implements Serializable {
  private final ScalaTypeNamer outer;
  
  private final Trees$Apply application;
  
  private final ApplyContext context;
  
  private final Candidate scope;
  
  /**
   * Passed through untouched to checkTypePair for every pair, so its state is shared across all
   * pairs this emitter handles.
   */
  private final AtomicReference cache;
  
  private final Trees$Tree tree;
  
  private final Names$Name name;
  
  /**
   * The expected type; nameOf renders this one, while typeNameOf renders the pair's own normalized
   * type.
   */
  private final Types$Type type;
  
  public final void emit (final Tuple2 x0$1) {
    // bit 1 marks the cached name of the expected type, bit 2 the cached name of the argument type
    final VolatileByteRef flag = new VolatileByteRef((byte) 0);
    final Tuple2 tuple13 = x0$1;
    // A null pair has no parts to take apart and raises MatchError, as a failed Scala pattern
    // match would.
    if (tuple13 != null) {
      String name2 = (String) tuple13._1();
      final Trees$Tree name2result = (Trees$Tree) tuple13._2();
      // The cells and flag are new for each pair, so a string cached for one argument is never
      // reused for the next.
      final ObjectRef nameCache = new ObjectRef(null);
      final ObjectRef typeNameCache = new ObjectRef(null);
      // The type is normalized once and that same value is both compared and rendered, so the
      // reported string matches the checked type.
      final Types$Type t = outer.normalizeType(name2result.tpe());
      outer.checkTypePair(type, t, false, true, tree, name2result, name.decoded(), name2, new LazyDecodedNameThunk(this,nameCache,flag), new LazyTypeNameThunk2(this,t,typeNameCache,flag), application, context, scope, cache);
      final BoxedUnit ex = BoxedUnit.UNIT;
    } else throw new MatchError(tuple13);
  }
  
  @Override
  public final Object apply (final Object v1) {
    final Tuple2 tuple13 =  (Tuple2) v1;
    emit(tuple13);
    BoxedUnit et = BoxedUnit.UNIT;
    // A Function1 must return an object, so the Unit result is returned as BoxedUnit.UNIT.
    return et;
  }
  
  private final String computeName (final ObjectRef dupe, final VolatileByteRef flag) {
    {
      synchronized (this) {
        // The bit is rechecked under the lock because two threads can both pass nameOf's unlocked
        // check; only the first computes the string.
        if ((byte)(flag.elem&1)==0) {
         dupe.elem = outer.typeToString(type);
          flag.elem |=1;
        }
        BoxedUnit ex = BoxedUnit.UNIT;
      }
      return (String) dupe.elem;
    }
  }
  
  public final String nameOf (final ObjectRef dupe, final VolatileByteRef flag) {
    String result;
    // The unlocked fast path: once bit 1 is set the cell is already filled, so no lock is taken.
    if ((byte)(flag.elem&1)==0) {
      result = computeName(dupe,flag);
    } else result = (String) dupe.elem;
    return result;
  }
  
  private final String computeTypeName (final Types$Type t, final ObjectRef dupe, final VolatileByteRef flag) {
    {
      synchronized (this) {
        // The bits are kept apart so that both strings can share one flag. For example, with the
        // flag at 0, nameOf sets it to 1; this test still sees 1&2=0, renders the type and leaves
        // the flag at 3.
        if ((byte)(flag.elem&2)==0) {
          dupe.elem = outer.typeToString(t);
          flag.elem |=2;
        }
        BoxedUnit et = BoxedUnit.UNIT;
      }
      return (String) dupe.elem;
    }
  }
  
  public final String typeNameOf (final Types$Type t, final ObjectRef dupe, final VolatileByteRef flag) {
    String result;
    // If bit 2 is already set, the cached string is returned without locking; otherwise the locked
    // path fills the cell.
    if ((byte)(flag.elem&2)==0) {
      result = computeTypeName(t,dupe,flag);
    } else result = (String) dupe.elem;
    return result;
  }
  
  public TreeNameEmitter (ScalaTypeNamer outer, Trees$Apply application, ApplyContext context, Candidate scope, AtomicReference cache, Trees$Tree tree, Names$Name name, Types$Type type) {
    super();
    // Only the outer namer is required here; the other fields are passed on as given, and a null
    // one fails only when emit or a thunk uses it.
    if (outer == null) throw new NullPointerException();
    else this.outer = outer;
    this.application = application;
    this.context = context;
    this.scope = scope;
    this.cache = cache;
    this.tree = tree;
    this.name = name;
    this.type = type;
  }
}
