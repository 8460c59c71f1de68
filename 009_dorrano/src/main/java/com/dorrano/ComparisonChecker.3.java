/*
 * Routes the type checks for matcher-style comparisons to checkTypes, and builds the type names
 * used in its messages only when they are needed. Each of the two static translate methods takes
 * the left operand's type, a (word, operand tree) pair and the reporting context. It unwraps the
 * operand type, picks by matcher word which parts of each type to compare, and passes both types
 * to checkTypes with two thunks that produce names. Each thunk closes over a LazyRef created for
 * that call, and a pair of private helpers fills it once with describeType's result under
 * double-checked locking.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.collection.immutable.List;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

// Lazily computed type names for error messages and the type checks of matcher operators.
public class ComparisonChecker implements MatcherRewriter {
  private final Global global;

  private String description;
  private String expectedName;
  private String actualName;
  private String fieldName;
  private String qualifierName;
  private String message;

  public ComparisonChecker(Global global) {
    this.global = global;
  }

  /**
   * Slow path of leftTypeName. It locks on the LazyRef and tests initialized() again, because
   * another thread may have filled it between the unlocked test and taking the lock. Without the
   * second test describeType could run twice for the same LazyRef.
   */
  private final String computeLeftTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  /**
   * Fast path: once the LazyRef is initialized, the cached name is returned without locking;
   * otherwise control passes to the synchronized slow path. The cache lasts only as long as the
   * LazyRef, and each translate call creates new ones, so names are not shared between calls.
   */
  private final String leftTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeLeftTypeName(lazyName, type);
  }

  /**
   * Same double-checked caching as the left-name pair, here for the unwrapped operand type in
   * translateSimpleOperator.
   */
  private final String computeRightTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String rightTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeRightTypeName(lazyName, type);
  }

  /**
   * Static, with an explicit $this receiver, and with no per-word handling: the left type tpe1 is
   * compared as given with the unwrapped operand type. The Tuple2 holds the matcher word and its
   * argument tree, and a null pair throws MatchError.
   */
  public static final void translateSimpleOperator(
      ComparisonChecker $this, final Types$Type tpe1, Trees$Tree qualifier, final Names$Name methodName, AtomicReference repCheckTooOption,
      ComparisonSettings comparisonSettings, ErrorReporter errorReporter, final Trees$Apply tree, final Tuple2<String, Trees$Tree> qualifierListPair) {
    if (qualifierListPair != null) {
      final String symbolName = qualifierListPair._1();
      final Trees$Tree symbolTree = qualifierListPair._2();
      // One LazyRef per side, so each name is computed at most once, and only if checkTypes
      // invokes the matching thunk.
      LazyRef tpe1TypeName$lzy = new LazyRef();
      LazyRef tpe2TypeName$lzy = new LazyRef();
      final Types$Type tpe2 = $this.unwrapType(symbolTree.tpe());
      // Errors from this path are tied to tree, whereas the triple-equals path passes origTree to
      // checkTypes.
      $this.checkTypes(tpe1, tpe2, false, true, qualifier, symbolTree, methodName.decoded(), symbolName,
          (Function0<String> & Serializable) () -> $this.leftTypeName(tpe1TypeName$lzy, tpe1),
          (Function0<String> & Serializable) () -> $this.rightTypeName(tpe2TypeName$lzy, tpe2),
          repCheckTooOption, comparisonSettings, errorReporter, tree);
    } else {
      throw new MatchError(qualifierListPair);
    }
  }

  /**
   * Describes tpe2 for both the contain-without-Spread branch and the default branch of
   * translateTripleEqualsOperator, which share one LazyRef created before the branch is chosen.
   */
  private final String computeActualTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String actualTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeActualTypeName(lazyName, type);
  }

  /**
   * Names the whole left collection type tpe1, not its element type, for messages in the contain
   * branch.
   */
  private final String computeContainerTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String containerTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeContainerTypeName(lazyName, type);
  }

  /**
   * Caches a description of the Spread's element type rather than of the Spread type itself.
   */
  private final String computeSpreadTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String spreadTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeSpreadTypeName(lazyName, type);
  }

  /**
   * Describes the whole left collection for the same-elements words, even though only element
   * types are compared.
   */
  private final String computeSameElementsLeftTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String sameElementsLeftTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeSameElementsLeftTypeName(lazyName, type);
  }

  /**
   * Describes the whole right collection type tpe2 for the same-elements words.
   */
  private final String computeSameElementsRightTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String sameElementsRightTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeSameElementsRightTypeName(lazyName, type);
  }

  /**
   * Left name for the element-list words: the full left collection type.
   */
  private final String computeOneOfLeftTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String oneOfLeftTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeOneOfLeftTypeName(lazyName, type);
  }

  /**
   * Right name for the element-list words: the operand type as unwrapped, not an element of it.
   */
  private final String computeOneOfRightTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String oneOfRightTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeOneOfRightTypeName(lazyName, type);
  }

  /**
   * Left name for key: the full type tpe1, not the extracted key type.
   */
  private final String computeKeyLeftTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String keyLeftTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeKeyLeftTypeName(lazyName, type);
  }

  /**
   * Right name for key: the unwrapped operand type.
   */
  private final String computeKeyRightTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String keyRightTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeKeyRightTypeName(lazyName, type);
  }

  /**
   * Left name for value: the full type tpe1, not the extracted value type.
   */
  private final String computeValueLeftTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String valueLeftTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeValueLeftTypeName(lazyName, type);
  }

  /**
   * Right name for value: the unwrapped operand type.
   */
  private final String computeValueRightTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String valueRightTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeValueRightTypeName(lazyName, type);
  }

  /**
   * Left name for the fallback branch, which compares whole types.
   */
  private final String computeDefaultLeftTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String defaultLeftTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeDefaultLeftTypeName(lazyName, type);
  }

  /**
   * Dispatches on the matcher word in the pair. Container words compare element types, and key and
   * value take an entry from a two-element baseClassesOf list. be with a TripleEqualsInvocation
   * operand reports a dedicated error, and any other word compares whole types. Type checks go to
   * origTree, while the be errors use the position of tree.fun().
   */
  public static final void translateTripleEqualsOperator(
      ComparisonChecker $this, final Types$Type tpe1, Trees$Tree qualifier, final Names$Name methodName,
      ErrorReporter errorReporter, Trees$Apply tree, AtomicReference repCheckTooOption, ComparisonSettings comparisonSettings,
      final Trees$Apply origTree, final Tuple2<String, Trees$Tree> qualifierListPair) {

    if (qualifierListPair != null) {
      final String symbolName = qualifierListPair._1();
      final Trees$Tree symbolTree = qualifierListPair._2();
      // tpe2 is computed before the be-with-function test because that test inspects it.
      final Types$Type tpe2 = $this.unwrapType(symbolTree.tpe());
      // "be" with an operand of this kind is left unchecked
      if (!("be".equals(symbolName) && $this.isFunctionType(tpe2))) {
        // Created outside the branches so the contain-without-Spread path and the default path can
        // both use it.
        LazyRef actualName$lzy = new LazyRef();
        if ("contain".equals(symbolName)) {
          // If tpe1 yields no element type (None), contain checks nothing and reports nothing.
          Option option = $this.elementTypeOf(tpe1);
          if (option instanceof Some) {
            final Types$Type elementType1 = (Types$Type) ((Some) option).value();
            LazyRef tpe1TypeName$lzy = new LazyRef();
            // A Spread operand is recognised by its full type name. Its own element type is then
            // compared with the container's element type, so for element types E1 and E2 the pair
            // passed to checkTypes is (E1, E2) rather than (E1, Spread).
            if ("org.scalactic.TripleEqualsSupport.Spread".equals(tpe2.typeSymbol().fullNameString())) {
              Option option1 = $this.elementTypeOf(tpe2);
              if (option1 instanceof Some) {
                final Types$Type elementType2 = (Types$Type) ((Some) option1).value();
                LazyRef spread$lzy = new LazyRef();
                $this.checkTypes(elementType1, elementType2, false, true, qualifier, symbolTree,
                    methodName.decoded(), symbolName,
                    (Function0<String> & Serializable) () -> $this.containerTypeName(tpe1TypeName$lzy, tpe1),
                    (Function0<String> & Serializable) () -> $this.spreadTypeName(spread$lzy, elementType2),
                    repCheckTooOption, comparisonSettings, errorReporter, origTree);
              } else {
                // None means the Spread yields no element type, so the check is skipped; any other
                // Option value throws MatchError.
                if (!None$.MODULE$.equals(option1)) {
                  throw new MatchError(option1);
                }
              }
            } else {
              // For an operand that is not a Spread, the container's element type is compared with
              // the whole operand type.
              $this.checkTypes(elementType1, tpe2, false, true, qualifier, symbolTree,
                  methodName.decoded(), symbolName,
                  (Function0<String> & Serializable) () -> $this.containerTypeName(tpe1TypeName$lzy, tpe1),
                  (Function0<String> & Serializable) () -> $this.actualTypeName(actualName$lzy, tpe2),
                  repCheckTooOption, comparisonSettings, errorReporter, origTree);
            }
          } else {
            if (!None$.MODULE$.equals(option)) {
              throw new MatchError(option);
            }
          }

        } else if ("theSameElementsAs".equals(symbolName) ||
            "theSameElementsInOrderAs".equals(symbolName) ||
            "allElementsOf".equals(symbolName) ||
            "atMostOneElementOf".equals(symbolName) ||
            "atLeastOneElementOf".equals(symbolName) ||
            "inOrderElementsOf".equals(symbolName) ||
            "noElementsOf".equals(symbolName) ||
            "oneElementOf".equals(symbolName)) {
          // both sides are collections: compare their element types
          Option option = $this.elementTypeOf(tpe1);
          // Both sides must yield an element type; if either is None, nothing is checked.
          if (option instanceof Some) {
            final Types$Type elementType1 = (Types$Type) ((Some) option).value();
            LazyRef tpe1TypeName$lzy = new LazyRef();
            Option option1 = $this.elementTypeOf(tpe2);
            if (option1 instanceof Some) {
              final Types$Type elementType2 = (Types$Type) ((Some) option1).value();
              LazyRef tpe2TypeName$lzy = new LazyRef();
              // Element types are compared, while the names in messages describe the whole types
              // tpe1 and tpe2.
              $this.checkTypes(elementType1, elementType2, false, true, qualifier, symbolTree,
                  methodName.decoded(), symbolName,
                  (Function0<String> & Serializable) () -> $this.sameElementsLeftTypeName(tpe1TypeName$lzy, tpe1),
                  (Function0<String> & Serializable) () -> $this.sameElementsRightTypeName(tpe2TypeName$lzy, tpe2),
                  repCheckTooOption, comparisonSettings, errorReporter, origTree);
            } else {
              if (!None$.MODULE$.equals(option1)) {
                throw new MatchError(option1);
              }
            }
          } else {
            if (!None$.MODULE$.equals(option)) {
              throw new MatchError(option);
            }
          }

        } else if ("only".equals(symbolName) ||
            "allOf".equals(symbolName) ||
            "inOrderOnly".equals(symbolName) ||
            "noneOf".equals(symbolName) ||
            "atLeastOneOf".equals(symbolName) ||
            "atMostOneOf".equals(symbolName) ||
            "inOrder".equals(symbolName) ||
            "oneOf".equals(symbolName)) {
          // These words take individual elements, so the left element type is compared with the
          // operand's own type.
          Option option = $this.elementTypeOf(tpe1);
          if (option instanceof Some) {
            final Types$Type elementType = (Types$Type) ((Some) option).value();
            LazyRef tpe1TypeName$lzy = new LazyRef();
            LazyRef elem$lzy = new LazyRef();
            $this.checkTypes(elementType, tpe2, false, true, qualifier, symbolTree,
                methodName.decoded(), symbolName,
                (Function0<String> & Serializable) () -> $this.oneOfLeftTypeName(tpe1TypeName$lzy, tpe1),
                (Function0<String> & Serializable) () -> $this.oneOfRightTypeName(elem$lzy, tpe2),
                repCheckTooOption, comparisonSettings, errorReporter, origTree);
          } else {
            if (!None$.MODULE$.equals(option)) {
              throw new MatchError(option);
            }
          }

        } else if ("key".equals(symbolName)) {
          // key and value need baseClassesOf to return exactly two types. lengthCompare(2) == 0
          // tests this without walking a longer list. A null list or any other length skips the
          // check without a report.
          List baseClasses = $this.baseClassesOf(tpe1);
          if (baseClasses != null && baseClasses.lengthCompare(2) == 0) {
            // Index 0 is used as the key type; the value branch uses index 1 of the same
            // two-element list.
            Types$Type keyType1 = (Types$Type) baseClasses.apply(0);
            LazyRef tpe1TypeName$lzy = new LazyRef();
            LazyRef key1$lzy = new LazyRef();
            $this.checkTypes(keyType1, tpe2, false, true, qualifier, symbolTree,
                methodName.decoded(), symbolName,
                (Function0<String> & Serializable) () -> $this.keyLeftTypeName(tpe1TypeName$lzy, tpe1),
                (Function0<String> & Serializable) () -> $this.keyRightTypeName(key1$lzy, tpe2),
                repCheckTooOption, comparisonSettings, errorReporter, origTree);
          }

        } else if ("value".equals(symbolName)) {
          List baseClasses = $this.baseClassesOf(tpe1);
          if (baseClasses != null && baseClasses.lengthCompare(2) == 0) {
            // Index 1 of the two-element list is compared with the operand type.
            Types$Type valueType1 = (Types$Type) baseClasses.apply(1);
            LazyRef tpe1TypeName$lzy = new LazyRef();
            LazyRef value1$lzy = new LazyRef();
            $this.checkTypes(valueType1, tpe2, false, true, qualifier, symbolTree,
                methodName.decoded(), symbolName,
                (Function0<String> & Serializable) () -> $this.valueLeftTypeName(tpe1TypeName$lzy, tpe1),
                (Function0<String> & Serializable) () -> $this.valueRightTypeName(value1$lzy, tpe2),
                repCheckTooOption, comparisonSettings, errorReporter, origTree);
          }

        } else if ("be".equals(symbolName)
            && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(tpe2.typeSymbol().fullNameString())) {
          // The decoded symbol name of the operand tree picks the error message. The error is
          // reported and the method returns before any type check.
          String decodedName = symbolTree.symbol().decodedName();
          // The hashCode switch only narrows the candidates, and the equals test inside each case
          // decides. A different name with the same hash reaches break, and a null name maps to 0
          // and goes to the default.
          switch (decodedName == null ? 0 : decodedName.hashCode()) {
            case 33665:
              if ("!==".equals(decodedName)) {
                // Reported at the position of the function applied in tree, with true as the third
                // argument to report.
                errorReporter.report(tree.fun().pos(), Messages.INSTANCE.get("scalatestBeNotTripleEqualError"), true);
                return;
              }
              break;
            case 60573:
              if ("===".equals(decodedName)) {
                errorReporter.report(tree.fun().pos(), Messages.INSTANCE.get("scalatestBeTripleEqualError"), true);
                return;
              }
              break;
            default:
              break;
          }
          // Reached for any decoded name other than the two handled ones, null included, so such a
          // name throws MatchError.
          throw new MatchError(decodedName);

        } else {
          // Fallback for any word not matched above: the full left type is compared with the
          // unwrapped operand type.
          LazyRef tpe1TypeName$lzy = new LazyRef();
          $this.checkTypes(tpe1, tpe2, false, true, qualifier, symbolTree,
              methodName.decoded(), symbolName,
              (Function0<String> & Serializable) () -> $this.defaultLeftTypeName(tpe1TypeName$lzy, tpe1),
              (Function0<String> & Serializable) () -> $this.actualTypeName(actualName$lzy, tpe2),
              repCheckTooOption, comparisonSettings, errorReporter, origTree);
        }
      }
    } else {
      // A null pair throws MatchError, as in translateSimpleOperator.
      throw new MatchError(qualifierListPair);
    }
  }

  /**
   * Same double-checked caching of describeType(type), for a left-hand name.
   */
  private final String computeOtherLeftTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String otherLeftTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeOtherLeftTypeName(lazyName, type);
  }

  /**
   * Same double-checked caching of describeType(type), for a right-hand name.
   */
  private final String computeOtherRightTypeName(LazyRef lazyName, Types$Type type) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(type));
    }
  }

  private final String otherRightTypeName(LazyRef lazyName, Types$Type type) {
    return lazyName.initialized() ? (String) lazyName.value() : computeOtherRightTypeName(lazyName, type);
  }

  /**
   * Takes no type argument. It describes the String class type read from the compiler definitions
   * through getGlobal(), so a single LazyRef holds that one name.
   */
  private final String computeStringTypeName(LazyRef lazyName) {
    synchronized (lazyName) {
      return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(describeType(getGlobal()
          .definitions()
          .StringClass()
          .tpe()));
    }
  }

  /**
   * Unlocked fast path for the String type name; the slow path is taken only while the LazyRef is
   * uninitialized.
   */
  private final String stringTypeName(LazyRef lazyName) {
    return lazyName.initialized() ? (String) lazyName.value() : computeStringTypeName(lazyName);
  }
}
